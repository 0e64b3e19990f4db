package com.landevex.app.ui.fragment;

/**
 * 消息Tab：主页底部标签栏（MainTabsView）创建的消息页，即会话列表 MessageFragment
 */
public class ChatFragment extends MessageFragment {
}
