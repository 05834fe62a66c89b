/*
 * Adds nothing to MessageItemInfo; it only gives these entries their own type.
 */
package cn.pririrex.www.entities.messagecenter;

public class MessageCenterMyCommentItemInfo extends MessageItemInfo {
}
