/*
 * Adds nothing to LiveMessageInfo, so getItemType still returns its t.
 */
package cn.pririrex.www.entities;

public class BetListItem extends LiveMessageInfo {
}
