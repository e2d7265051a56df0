/*
 * Runs BaseDataPresenter.loadData against the test backend and records each listener callback as
 * one string in answers, so a check can see which of the three callbacks fired and with what. load
 * blocks until an answer arrives. Each check removes that answer, so the next load waits for a
 * fresh one. The calls run in a fixed order: signed out gives failure with the server's msg,
 * signed in gives success with the member's nickname, and a stopped backend gives error.
 */
package com.dalnoren.daishu.presenter;

import com.dalnoren.daishu.BackendTest;
import com.dalnoren.daishu.bean.BaseDataBean;
import com.dalnoren.daishu.listener.IBaseDataListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class BaseDataPresenterTest extends BackendTest {
    private final List<String> answers = new ArrayList<>();

    private void load(String url, Map<String, String> params) {
        new BaseDataPresenter(app).loadData(url, params, null, new IBaseDataListener() {
            @Override
            public void onSuccess(BaseDataBean data) {
                // The response is read as a map and only its nickname is kept, so the check
                // compares one field.
                answers.add("success " + ((Map) data.response).get("nickname"));
            }

            @Override
            public void onFailure(BaseDataBean data) {
                answers.add("failure " + data.msg);
            }

            @Override
            public void onError() {
                answers.add("error");
            }
        });
        // Returns as soon as answers is non-empty. If an earlier answer were left in the list,
        // this would return at once, before the new call had answered.
        waitUntil(() -> !answers.isEmpty());
    }

    @Test
    public void answersSuccessFailureAndError() {
        load("http://app.backend.example/v1/member/memberinfo", new HashMap<String, String>());
        // The remove(0) empties the list again so that the next load really waits.
        assertEquals("failure 您尚未登录", answers.remove(0));

        signIn();
        load("http://app.backend.example/v1/member/memberinfo", new HashMap<String, String>());
        assertEquals("success 张伟", answers.remove(0));

        // This call comes last because every later request would end in onError.
        backend.stop();
        load("http://app.backend.example/v1/member/memberinfo", new HashMap<String, String>());
        assertEquals("error", answers.remove(0));
    }
}
