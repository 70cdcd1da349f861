/*
 * One no-argument action, run by CricketBarCard after each acknowledgement.
 */
package unnamed;

interface CardAction {
    public void run();
}
