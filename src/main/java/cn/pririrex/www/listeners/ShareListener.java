/*
 * Hook that receives an app entity plus the title and URL to share.
 */
package cn.pririrex.www.listeners;

import cn.pririrex.www.entities.AppEntity;

public interface ShareListener {
    void onShare(AppEntity entity, String title, String url);
}
