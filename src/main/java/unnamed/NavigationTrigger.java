/*
 * Lists how a navigation was started; each constant maps to one fixed TriggerCode value.
 */
package unnamed;

enum NavigationTrigger {
    Empty(TriggerCode.EMPTY),
    Speeddial(TriggerCode.SPEEDDIAL),
    GoogleSpeeddial(TriggerCode.GOOGLE_SPEEDDIAL),
    Url(TriggerCode.URL),
    External(TriggerCode.EXTERNAL),
    Click(TriggerCode.CLICK),
    Reload(TriggerCode.RELOAD),
    ;

    public final TriggerCode code;

    NavigationTrigger(TriggerCode code) {
        this.code = code;
    }
}
