// Stand-in for UMeng's share SDK (not served): the platforms the app names.
package com.umeng.socialize.bean

enum class SHARE_MEDIA { QQ, WEIXIN, WEIXIN_CIRCLE }
