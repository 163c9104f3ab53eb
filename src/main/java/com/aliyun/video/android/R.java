package com.aliyun.video.android;

/**
 * 自动生成的R类，不需要修改
 */
public final class R {
    private R() {}

    public static final class string {
        public static final int error_code_tips_license_file_not_exist=0x7f100112;
        public static final int error_code_tips_license_file_not_set=0x7f100113;
        public static final int error_code_tips_license_key_not_set=0x7f100114;

        private string() {}
    }
}
