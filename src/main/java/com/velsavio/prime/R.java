package com.velsavio.prime;

public final class R{
  public static final class drawable{
    public static final int close_webpage_big=0x7f020001;
    public static final int close_webpage_small=0x7f020002;
  }
  public static final class id{
    public static final int close_webpage_clickable=0x7f0d0000;
    public static final int webview_with_webpage=0x7f0d000b;
  }
}
