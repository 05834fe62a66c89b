/*
 * My-comments tab of the message center: fetches the user's comment messages after a given last
 * id, where null means the first page, and shows them with the comment adapter.
 */
package cn.pririrex.www.functions.message_center;

import api.ApiClient;
import cn.pririrex.www.entities.messagecenter.MessageCenterMyCommentItemInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

// "My comments"
public class MessageCommentFagment extends MessageBaseFragment<MessageCenterMyCommentItemInfo> {

    @Override
    protected Call<List<MessageCenterMyCommentItemInfo>> createRequest(String lastId) {
        return ApiClient.getInstance().getUserService().getCommentMessages(lastId);
    }

    @Override
    public MessageCenterBaseAdapter<MessageCenterMyCommentItemInfo> createAdapter() {
        return new MessageCenterMyCommentAdapter(new ArrayList<MessageCenterMyCommentItemInfo>());
    }
}
