package com.cyrevia.minetraits.api;

// 扩展性特性示例
public class ExtendedTraitsExample {}
