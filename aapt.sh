#!/bin/bash
# Build step, run by Maven before compiling: unpacks the AARs that Maven copied to target/aars,
# puts their classes on both class paths, and has Debian's aapt make R and the resource apk,
# which Robolectric finds through test_config.properties.
set -e
t=$PWD/target
res=() packages=()
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename $aar .aar)
    rm -rf $d && mkdir -p $d && (cd $d && jar xf $aar)
    if [ -f $d/classes.jar ]; then (cd $t/classes && jar xf $d/classes.jar); fi
    if [ -d $d/res ]; then
        # aapt 10 doesn't know the <id name="..."/> shorthand
        find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S $d/res)
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages $(IFS=:; echo "${packages[*]}") \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.brarovio.photo.puzzle
END
