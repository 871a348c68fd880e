/*
 * Declares a screen that adds nothing to BaseBussActivity and inherits all its behaviour.
 */
package com.sd.parentsofnetwork.ui.activity.sub.user;

import com.sd.parentsofnetwork.ui.activity.base.BaseBussActivity;

public class ShareActivity extends BaseBussActivity {

}
