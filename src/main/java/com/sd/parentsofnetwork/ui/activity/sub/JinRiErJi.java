/*
 * Adapts the caller's comment object to the extras that CommentInfoActivity's initData reads, then
 * lets that screen load as usual.
 */
package com.sd.parentsofnetwork.ui.activity.sub;

import android.content.Intent;

import com.sd.parentsofnetwork.bean.JinRiPingLunBean;
import com.sd.parentsofnetwork.ui.activity.sub.home.CommentInfoActivity;

/**
 * Replies to one comment on a today's-knowledge (今日新知) article: the comment detail screen
 * CommentInfoActivity for comment type 1 (news comments, as JinRiAdapter likes them). The callers
 * pass the comment itself ("gcb"); it is turned into the id/type/isZan extras that screen reads.
 */
public class JinRiErJi extends CommentInfoActivity {

    /**
     * MType of today's-knowledge comments in ErPingLunGetById and PingLunAndDianZan.
     */
    private static final String NEWS_COMMENT_TYPE = "1";

    @Override
    protected void initData() {
        Intent intent = getIntent();
        JinRiPingLunBean gcb = (JinRiPingLunBean) intent.getSerializableExtra("gcb");
        // Without a gcb extra, id and isZan stay as the caller set them, if the caller set them at
        // all.
        if (gcb != null) {
            intent.putExtra("id", gcb.getPingLunId());
            intent.putExtra("isZan", gcb.getIsDZ());
        }
        // The type is always written and overwrites any type extra the caller sent.
        intent.putExtra("type", NEWS_COMMENT_TYPE);
        // Runs last so the parent's initData finds the extras written above on getIntent().
        super.initData();
    }
}
