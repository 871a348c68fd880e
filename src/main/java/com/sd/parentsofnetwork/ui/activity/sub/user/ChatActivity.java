/*
 * Hosts the chat fragment in the container of its layout. The activity's intent extras become the
 * fragment's arguments unchanged, so the fragment reads exactly what the launching intent carries.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import android.os.Bundle;

import com.sd.parentsofnetwork.R;
import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;
import com.sd.parentsofnetwork.ui.fragment.sub.MyChatFragment;

/**
 * Customer-service chat (在线客服): the target of the helpdesk IntentBuilder. It hosts the chat
 * fragment MyChatFragment and hands it the extras the IntentBuilder put on the intent (the
 * service account to talk to).
 */
public class ChatActivity extends BaseBussActivity {

    private MyChatFragment chatFragment;

    @Override
    protected int setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.screen_activity_chat);
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        chatFragment = new MyChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss commits even after the activity state was saved, instead of
        // throwing IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commitAllowingStateLoss();
    }
}
