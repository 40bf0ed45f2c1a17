// Stand-in for the emoji library's font loader: the font provider request it will load from.
package emoji;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontLoader {
    public final Context context;
    public final FontRequest request;

    public FontLoader(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }
}
