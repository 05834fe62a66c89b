package cn.pririrex.www.adapters;

import rx.functions.Func1;

/**
 * Shared stateless Func1 that passes each String argument to LiveLobbyTabAdapter.isBasketball.
 */
final class BasketballFilter implements Func1 {
  private static final BasketballFilter instance = new BasketballFilter();

  private BasketballFilter() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object arg) {
    return LiveLobbyTabAdapter.isBasketball((String) arg);
  }
}
