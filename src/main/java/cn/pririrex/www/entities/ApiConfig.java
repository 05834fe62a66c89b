package cn.pririrex.www.entities;

public class ApiConfig {

    // The one server setting: -Dapp.server=http://127.0.0.1:PORT/ points the app at another host.
    public static final String SERVER = System.getProperty("app.server", "https://lottery-site.example/");
    public static final String WEB = SERVER + "m";
}
