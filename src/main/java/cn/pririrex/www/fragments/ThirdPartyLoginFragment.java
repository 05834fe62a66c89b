package cn.pririrex.www.fragments;

/**
 * The third-party sign-in; its callers use only the kind of login they ask for.
 */
public class ThirdPartyLoginFragment extends BaseFragment {
    public enum LOGIN_TYPE {
        THIRD_LOGIN
    }
}
