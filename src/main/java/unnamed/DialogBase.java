package unnamed;

/**
 * The name tabs give a prompt they queue on the tab manager.
 */
public interface DialogBase extends ConfirmPrompt {
}
