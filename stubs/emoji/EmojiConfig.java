// Stand-in for the emoji library's configuration: the loader of its emoji font.
package emoji;

public class EmojiConfig {
    public final FontLoader loader;

    public EmojiConfig(FontLoader loader) {
        this.loader = loader;
    }
}
