/*
 * Two tab privacy modes; MenuActionHandler switches to Private for the private-tab action.
 */
package unnamed;

public enum TabPrivacy {
    Default,
    Private
}
