#!/usr/bin/env bash
# Build step (generate-sources): aapt makes com.jiuwan.sdk.ysdk.R and the resource apk that Robolectric
# loads; the classes of the AARs go where Maven does not put them on its own.
set -e
T=target
mkdir -p $T/generated-sources/aapt $T/classes $T/test-classes/com/android/tools
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
    -J $T/generated-sources/aapt --custom-package com.jiuwan.sdk.ysdk
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
unpack() { (cd "$2" && jar xf "$PWD/../aar/$1.aar" classes.jar && jar xf classes.jar && rm classes.jar); }
unpack wechat-sdk-android $T/classes
unpack monitor $T/test-classes
