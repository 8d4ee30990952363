// Stand-in for the QQ SDK's QQAuth (com.tencent.connect.auth): the code only declares fields of
// this type and never sets or calls them.
package com.tencent.connect.auth;

public class QQAuth {
}
