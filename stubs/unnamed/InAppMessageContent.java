package unnamed;

/**
 * Part of the Appboy SDK stand-in (its servers cannot be had): the content of an in-app message
 * that InAppMessageItem shows. No message arrives from the stand-in, so nothing makes one.
 */
public class InAppMessageContent {
}
