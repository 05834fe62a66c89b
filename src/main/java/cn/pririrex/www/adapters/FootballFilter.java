package cn.pririrex.www.adapters;

import rx.functions.Func1;

/**
 * Shared stateless Func1 that passes each String argument to LiveLobbyTabAdapter.isFootball.
 */
final class FootballFilter implements Func1 {
  private static final FootballFilter instance = new FootballFilter();

  private FootballFilter() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return LiveLobbyTabAdapter.isFootball((String) arg);
  }
}
