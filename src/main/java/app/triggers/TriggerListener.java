/*
 * Receives three notices: a new trigger key, a condition change, a completed key.
 */
package app.triggers;

public interface TriggerListener {
    void onTriggerChanged(String newTriggerKey);
    void onTriggerConditionChanged();
    void onTriggerCompleted(String triggerKey);
}
