/*
 * Stand-in for the Mono for Android runtime's native part, which no registry serves: not the
 * real runtime. mono.android.Runtime.register binds each native of a class's method table to a
 * libffi closure; the closure boxes the call's arguments, hands them to
 * mono.android.TypeManager.dispatch(instance, "n_name", Object[]) and unboxes its answer.
 * An exception thrown there stays pending, so it reaches the Java caller.
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	ffi_cif cif;
	ffi_type **types;
	char *kinds;       /* one JNI type letter an argument, then the return's */
	int argc;
	jstring name;      /* global reference to "n_name" */
	jclass manager;    /* global reference to TypeManager, from the class's own loader */
	jmethodID dispatch;
} Binding;

static jclass object_class, integer_class, long_class, boolean_class, number_class;
static jmethodID integer_of, long_of, boolean_of, int_value, long_value, boolean_value;

static jclass global_class(JNIEnv *env, const char *name)
{
	jclass local = (*env)->FindClass(env, name);
	return (*env)->NewGlobalRef(env, local);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *env;
	if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) {
		return JNI_ERR;
	}
	object_class = global_class(env, "java/lang/Object");
	integer_class = global_class(env, "java/lang/Integer");
	long_class = global_class(env, "java/lang/Long");
	boolean_class = global_class(env, "java/lang/Boolean");
	number_class = global_class(env, "java/lang/Number");
	integer_of = (*env)->GetStaticMethodID(env, integer_class, "valueOf", "(I)Ljava/lang/Integer;");
	long_of = (*env)->GetStaticMethodID(env, long_class, "valueOf", "(J)Ljava/lang/Long;");
	boolean_of = (*env)->GetStaticMethodID(env, boolean_class, "valueOf", "(Z)Ljava/lang/Boolean;");
	int_value = (*env)->GetMethodID(env, number_class, "intValue", "()I");
	long_value = (*env)->GetMethodID(env, number_class, "longValue", "()J");
	boolean_value = (*env)->GetMethodID(env, boolean_class, "booleanValue", "()Z");
	return JNI_VERSION_1_6;
}

static void call_peer(ffi_cif *cif, void *ret, void **args, void *data)
{
	Binding *b = data;
	JNIEnv *env = *(JNIEnv **)args[0];
	jobject self = *(jobject *)args[1];
	char kind = b->kinds[b->argc];
	jobjectArray boxed = (*env)->NewObjectArray(env, b->argc, object_class, NULL);
	for (int i = 0; i < b->argc; i++) {
		void *arg = args[i + 2];
		jobject value;
		switch (b->kinds[i]) {
		case 'I': value = (*env)->CallStaticObjectMethod(env, integer_class, integer_of, *(jint *)arg); break;
		case 'J': value = (*env)->CallStaticObjectMethod(env, long_class, long_of, *(jlong *)arg); break;
		case 'Z': value = (*env)->CallStaticObjectMethod(env, boolean_class, boolean_of, *(jboolean *)arg); break;
		default: value = *(jobject *)arg;
		}
		(*env)->SetObjectArrayElement(env, boxed, i, value);
	}
	jobject result = (*env)->CallStaticObjectMethod(env, b->manager, b->dispatch, self, b->name, boxed);
	if (kind == 'V') {
		return;
	}
	if (kind == 'J') {
		*(jlong *)ret = 0;
	} else {
		*(ffi_arg *)ret = 0;
	}
	if ((*env)->ExceptionCheck(env)) {
		return;
	}
	if (kind == 'L') {
		*(jobject *)ret = result;
	} else if (result == NULL || !(*env)->IsInstanceOf(env, result, kind == 'Z' ? boolean_class : number_class)) {
		jclass error = (*env)->FindClass(env, "java/lang/ClassCastException");
		(*env)->ThrowNew(env, error, "the managed peer's answer does not fit the native's return type");
	} else if (kind == 'I') {
		*(ffi_sarg *)ret = (*env)->CallIntMethod(env, result, int_value);
	} else if (kind == 'J') {
		*(jlong *)ret = (*env)->CallLongMethod(env, result, long_value);
	} else {
		*(ffi_arg *)ret = (*env)->CallBooleanMethod(env, result, boolean_value);
	}
}

static ffi_type *ffi_type_of(char kind)
{
	switch (kind) {
	case 'I': return &ffi_type_sint32;
	case 'J': return &ffi_type_sint64;
	case 'Z': return &ffi_type_uint8;
	case 'L': return &ffi_type_pointer;
	case 'V': return &ffi_type_void;
	}
	return NULL;
}

/*
 * Reads the JNI signature into one letter a type, arrays and classes as 'L'. NULL when it is
 * malformed or has a type that this stand-in does not box.
 */
static char *kinds_of(const char *signature, int *argc)
{
	char *kinds = calloc(strlen(signature) + 2, 1);
	const char *p = signature;
	int n = 0;
	if (*p++ != '(') {
		goto refuse;
	}
	while (*p != ')') {
		char kind = *p;
		while (*p == '[') {
			p++;
		}
		if ((*p == 'L' && (p = strchr(p, ';')) == NULL) || *p == '\0') {
			goto refuse;
		}
		kinds[n++] = kind == '[' ? 'L' : kind;
		p++;
	}
	kinds[n] = p[1] == '[' ? 'L' : p[1];
	for (int i = 0; i <= n; i++) {
		if (ffi_type_of(kinds[i]) == NULL || (i < n && kinds[i] == 'V')) {
			goto refuse;
		}
	}
	*argc = n;
	return kinds;
refuse:
	free(kinds);
	return NULL;
}

static int bind(JNIEnv *env, jclass target, jclass manager, jmethodID dispatch, char *name, char *signature)
{
	Binding *b = calloc(1, sizeof(Binding));
	void *code;
	b->kinds = kinds_of(signature, &b->argc);
	if (b->kinds == NULL) {
		free(b);
		jclass error = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
		(*env)->ThrowNew(env, error, signature);
		return -1;
	}
	b->types = calloc(b->argc + 2, sizeof(ffi_type *));
	b->types[0] = &ffi_type_pointer;
	b->types[1] = &ffi_type_pointer;
	for (int i = 0; i < b->argc; i++) {
		b->types[i + 2] = ffi_type_of(b->kinds[i]);
	}
	b->name = (*env)->NewGlobalRef(env, (*env)->NewStringUTF(env, name));
	b->manager = manager;
	b->dispatch = dispatch;
	ffi_closure *closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
	if (closure == NULL
			|| ffi_prep_cif(&b->cif, FFI_DEFAULT_ABI, b->argc + 2, ffi_type_of(b->kinds[b->argc]), b->types) != FFI_OK
			|| ffi_prep_closure_loc(closure, &b->cif, call_peer, b, code) != FFI_OK) {
		jclass error = (*env)->FindClass(env, "java/lang/IllegalStateException");
		(*env)->ThrowNew(env, error, "libffi could not bind a native");
		return -1;
	}
	JNINativeMethod method = { name, signature, code };
	return (*env)->RegisterNatives(env, target, &method, 1);
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_register(JNIEnv *env, jclass runtime, jstring managed_type,
		jclass target, jstring methods)
{
	jclass manager = global_class(env, "mono/android/TypeManager");
	jmethodID dispatch = (*env)->GetStaticMethodID(env, manager, "dispatch",
			"(Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
	if (dispatch == NULL) {
		return;
	}
	const char *utf = (*env)->GetStringUTFChars(env, methods, NULL);
	char *table = strdup(utf);
	(*env)->ReleaseStringUTFChars(env, methods, utf);
	char *line_end;
	for (char *line = strtok_r(table, "\n", &line_end); line != NULL; line = strtok_r(NULL, "\n", &line_end)) {
		char *field_end;
		char *name = strtok_r(line, ":", &field_end);
		char *signature = strtok_r(NULL, ":", &field_end);
		if (signature == NULL) {
			jclass error = (*env)->FindClass(env, "java/lang/IllegalArgumentException");
			(*env)->ThrowNew(env, error, name);
			break;
		}
		if (bind(env, target, manager, dispatch, name, signature) != 0) {
			break;
		}
	}
	free(table);
}
