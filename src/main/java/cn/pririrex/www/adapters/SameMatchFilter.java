/*
 * Raw-typed Func1, made through of, whose call casts each argument to StickyListItem, so an
 * argument of any other type throws ClassCastException.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.StickyListItem;

import rx.functions.Func1;

/**
 * Func1 that holds one LiveMatchInfo and passes it, with each StickyListItem, to
 * LiveLobbyTabAdapter.isSameMatch.
 */
final class SameMatchFilter implements Func1 {
  private final LiveMatchInfo match;

  private SameMatchFilter(LiveMatchInfo match) {
    this.match = match;
  }

  public static Func1 of(LiveMatchInfo match) {
    return new SameMatchFilter(match);
  }

  private static Func1 create(LiveMatchInfo match) {
    return new SameMatchFilter(match);
  }

  @Override
  public Object call(Object arg) {
    // Returns whatever isSameMatch gives for the held match and this item.
    return LiveLobbyTabAdapter.isSameMatch(match, (StickyListItem) arg);
  }
}
