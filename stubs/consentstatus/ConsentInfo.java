// Stand-in for the consent SDK's consent information (what consent.ConsentProvider returns): ads are
// allowed, and the privacy options are not required unless a test calls setPrivacyRequirement.
package consentstatus;

public final class ConsentInfo {
    private static volatile PrivacyRequirement requirement = PrivacyRequirement.NOT_REQUIRED;

    /** For tests only: the requirement every ConsentInfo reports from now on. */
    public static void setPrivacyRequirement(PrivacyRequirement value) {
        requirement = value;
    }

    public boolean canRequestAds() {
        return true;
    }

    public PrivacyRequirement getPrivacyRequirement() {
        return requirement;
    }
}
