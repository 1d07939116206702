// Stand-in for the Alibaba OpenIM SDK's YWTribe (group chat); the in-process server has no groups.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
}
