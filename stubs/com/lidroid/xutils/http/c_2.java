// Stands in for xUtils 2's RequestParams under the renamed name com.lidroid.xutils.http.c_2 that
// some callers were compiled against.
package com.lidroid.xutils.http;

public class c_2 extends RequestParams {
}
