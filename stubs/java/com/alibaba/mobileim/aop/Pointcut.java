// Stand-in for OpenIM's aop Pointcut (a customisation point, type only).
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
