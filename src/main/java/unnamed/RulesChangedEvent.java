/*
 * Event without data; CompressionRulesPref posts one after saving its rules.
 */
package unnamed;

public class RulesChangedEvent {
    RulesChangedEvent(byte ignored) {
        this();
    }

    private RulesChangedEvent() {
    }
}
