/*
 * Empty marker event; AppUpdateManager posts it sticky when a newer version exists.
 */
package cn.pririrex.www.common;

public class MessageRefreshEvent {
}
