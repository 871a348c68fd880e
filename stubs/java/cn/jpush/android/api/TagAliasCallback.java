/*
 * Stand-in for the JPush Android SDK: result callback of setAlias.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 = success; alias and tags as they now stand (tags may be null). */
    void gotResult(int code, String alias, Set<String> tags);
}
