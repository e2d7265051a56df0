/*
 * One of these runs per loadData call, on the main thread.
 */
package com.dalnoren.daishu.listener;

import com.dalnoren.daishu.bean.BaseDataBean;

public interface IBaseDataListener {
    void onSuccess(BaseDataBean data);

    void onFailure(BaseDataBean data);

    void onError();
}
