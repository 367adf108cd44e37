# Puts each AAR's classes on the class path (the tests' own AARs on the tests'), then has aapt make R
# and the resource package that Robolectric loads, which it finds through test_config.properties.
set -e
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/r $t/classes $t/test-classes/com/android/tools
res=
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  case $a in */androidx.test.*) c=test-classes;; *) c=classes;; esac
  unzip -qo $d/classes.jar -d $t/$c
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  $PWD/src/main/AndroidManifest.xml $PWD/$t/app.ap_ com.solrolix.bercik.tictactoe \
  >$t/test-classes/com/android/tools/test_config.properties
