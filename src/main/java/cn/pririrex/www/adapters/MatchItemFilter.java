package cn.pririrex.www.adapters;

import cn.pririrex.www.entities.StickyListItem;

import rx.functions.Func1;

/**
 * Shared stateless Func1 that passes each StickyListItem to LiveLobbyTabAdapter.isMatchItem. Other
 * argument types fail the cast.
 */
final class MatchItemFilter implements Func1 {
  private static final MatchItemFilter instance = new MatchItemFilter();

  private MatchItemFilter() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return LiveLobbyTabAdapter.isMatchItem((StickyListItem) arg);
  }
}
