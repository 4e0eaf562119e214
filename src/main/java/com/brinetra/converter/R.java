package com.brinetra.converter;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int app_name = 0x7f1000a5;

    private string() {
    }
  }
}
