// Stand-in for Umeng social's SocializeEntity: the share record a post reports back; it carries
// nothing here.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
