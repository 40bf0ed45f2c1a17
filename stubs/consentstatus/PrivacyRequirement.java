// Stand-in for the consent SDK's privacy-options requirement status (consentstatus.PrivacyRequirement).
package consentstatus;

public enum PrivacyRequirement {
    NOT_REQUIRED,
    REQUIRED
}
