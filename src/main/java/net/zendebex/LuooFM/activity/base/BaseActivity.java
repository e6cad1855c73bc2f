/*
 * Empty subclass that gives activities BaseFragmentActivity behaviour under another parent name.
 */
package net.zendebex.LuooFM.activity.base;

public class BaseActivity extends BaseFragmentActivity {
}
