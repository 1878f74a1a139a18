/* Stand-in for the game's native library hellocpp: it reports each purchase result that the
   Java side hands over through android.util.Log (tag "hellocpp"); the game itself is not rebuilt. */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *name, jint buyIndex, jstring billingIndex)
{
	const char *code = (*env)->GetStringUTFChars(env, billingIndex, NULL);
	char message[160];
	snprintf(message, sizeof message, "%s %d %s", name, (int) buyIndex, code);
	(*env)->ReleaseStringUTFChars(env, billingIndex, code);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "hellocpp"),
		(*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_common_SMSPurchaseManager_nativePaySucc(JNIEnv *env, jclass cls,
	jint buyIndex, jstring billingIndex, jstring content)
{
	report(env, "nativePaySucc", buyIndex, billingIndex);
}

JNIEXPORT void JNICALL Java_com_common_SMSPurchaseManager_nativePayFail(JNIEnv *env, jclass cls,
	jint buyIndex, jstring billingIndex, jstring content)
{
	report(env, "nativePayFail", buyIndex, billingIndex);
}
