/*
 * Plain holder with a single public play string and no behaviour.
 */
package cai88.entities;

public class BonusPlusInfo {
    public String play;
}
