/* Stand-in for the native audio library libTallelorZallatixAdaptor (com.zallatix): a simulated
 * player and analyser, no sound output and no DSP. A file's duration comes from its WAV header
 * (else a fixed length); the position advances with the clock scaled by the tempo, loops between
 * the loop points and stops at the end; analyse() builds peaks from the file's samples. */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define EVENT_NONE 0
#define EVENT_OPENED 1
#define EVENT_OPEN_FAILED 2
#define ERROR_FILE_NOT_FOUND 1
#define ERROR_EMPTY_FILE 2
#define FIXED_LENGTH_MS 180000.0
#define PEAKS_PER_SECOND 150

typedef struct {
    int opened, playing, looping, loopOnEof, eof, event, openError, cents;
    double durationMs, position, clock, tempo, loopStart, loopEnd;
    unsigned char *mem;
    size_t memLen, memCap;
} Player;

typedef struct {
    int channels, sampleRate, bits;
    double byteRate;
    const unsigned char *data;
    size_t dataLen;
} Wav;

static double nowMs(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000.0 + t.tv_nsec / 1e6;
}

static unsigned u16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned u32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (unsigned) p[3] << 24; }

/* Reads a RIFF/WAVE header; returns 1 when fmt and data chunks were found. */
static int parseWav(const unsigned char *b, size_t n, Wav *w) {
    memset(w, 0, sizeof *w);
    if (n < 12 || memcmp(b, "RIFF", 4) || memcmp(b + 8, "WAVE", 4)) return 0;
    for (size_t i = 12; i + 8 <= n;) {
        size_t size = u32(b + i + 4);
        if (!memcmp(b + i, "fmt ", 4) && i + 24 <= n) {
            w->channels = u16(b + i + 10);
            w->sampleRate = u32(b + i + 12);
            w->byteRate = u32(b + i + 16);
            w->bits = u16(b + i + 22);
        } else if (!memcmp(b + i, "data", 4)) {
            w->data = b + i + 8;
            w->dataLen = size < n - i - 8 ? size : n - i - 8;
            return w->byteRate > 0;
        }
        i += 8 + size + (size & 1);
    }
    return 0;
}

static unsigned char *readFile(const char *path, size_t *len) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *b = malloc(n > 0 ? n : 1);
    *len = fread(b, 1, n > 0 ? n : 0, f);
    fclose(f);
    return b;
}

static Player *player(JNIEnv *env, jobject self) {
    jclass c = (*env)->GetObjectClass(env, self);
    return (Player *) (intptr_t) (*env)->GetLongField(env, self, (*env)->GetFieldID(env, c, "nativeHandle", "J"));
}

/* Moves the position on by the time passed since the last update. */
static void advance(Player *p) {
    double t = nowMs();
    if (p->playing) {
        double previous = p->position, pos = previous + (t - p->clock) * p->tempo;
        if (p->looping && p->loopEnd > p->loopStart && previous < p->loopEnd && pos >= p->loopEnd) {
            pos = p->loopStart + fmod(pos - p->loopStart, p->loopEnd - p->loopStart);
        } else if (pos >= p->durationMs) {
            if (p->loopOnEof && p->durationMs > 0) pos = fmod(pos, p->durationMs);
            else { pos = p->durationMs; p->playing = 0; p->eof = 1; }
        }
        p->position = pos;
    }
    p->clock = t;
}

static void openBytes(Player *p, const unsigned char *b, size_t n, int found) {
    Wav w;
    p->playing = 0; p->looping = 0; p->eof = 0; p->position = 0; p->clock = nowMs();
    if (!found || n == 0) {
        p->opened = 0; p->durationMs = 0;
        p->openError = found ? ERROR_EMPTY_FILE : ERROR_FILE_NOT_FOUND;
        p->event = EVENT_OPEN_FAILED;
        return;
    }
    p->opened = 1;
    p->durationMs = parseWav(b, n, &w) ? w.dataLen * 1000.0 / w.byteRate : FIXED_LENGTH_MS;
    p->event = EVENT_OPENED;
}

#define PLAYER(name) Java_com_zallatix_AdvancedAudioPlayer_##name

JNIEXPORT jlong JNICALL PLAYER(createAudioSystem)(JNIEnv *env, jobject self, jint rate, jshort points, jint buffer) {
    Player *p = calloc(1, sizeof(Player));
    p->tempo = 1.0;
    p->clock = nowMs();
    return (jlong) (intptr_t) p;
}

JNIEXPORT void JNICALL PLAYER(deleteAudioSystem)(JNIEnv *env, jobject self) {
    Player *p = player(env, self);
    if (p) { free(p->mem); free(p); }
}

JNIEXPORT jint JNICALL PLAYER(internalGetLatestEventCode)(JNIEnv *env, jobject self) {
    Player *p = player(env, self);
    int e = p->event;
    p->event = EVENT_NONE;
    return e;
}

JNIEXPORT jint JNICALL PLAYER(internalGetOpenErrorCode)(JNIEnv *env, jobject self) {
    return player(env, self)->openError;
}

JNIEXPORT void JNICALL PLAYER(internalOpenPath)(JNIEnv *env, jobject self, jstring jpath) {
    Player *p = player(env, self);
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    size_t n = 0;
    unsigned char *b = readFile(path, &n);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    openBytes(p, b, n, b != NULL);
    free(b);
}

JNIEXPORT void JNICALL PLAYER(internalOpenMemory)(JNIEnv *env, jobject self) {
    Player *p = player(env, self);
    p->memLen = 0;
    p->opened = 0;
}

/* internal in Kotlin, so its JVM name carries the module name (tallelor). */
JNIEXPORT void JNICALL PLAYER(internalOpenMemoryAppend_00024tallelor)(JNIEnv *env, jobject self, jbyteArray data, jlong size, jboolean complete) {
    Player *p = player(env, self);
    if (size > 0) {
        if (p->memLen + size > p->memCap) {
            p->memCap = (p->memLen + size) * 2;
            p->mem = realloc(p->mem, p->memCap);
        }
        (*env)->GetByteArrayRegion(env, data, 0, (jsize) size, (jbyte *) p->mem + p->memLen);
        p->memLen += size;
    }
    if (complete) openBytes(p, p->mem, p->memLen, 1);
}

JNIEXPORT void JNICALL PLAYER(internalPlay)(JNIEnv *env, jobject self) {
    Player *p = player(env, self);
    if (!p->opened) return;
    advance(p);
    if (p->position >= p->durationMs) p->position = 0;
    p->playing = 1;
}

JNIEXPORT void JNICALL PLAYER(internalPause)(JNIEnv *env, jobject self, jfloat decelerate, jlong slip) {
    Player *p = player(env, self);
    advance(p);
    p->playing = 0;
}

JNIEXPORT jdouble JNICALL PLAYER(internalGetPositionMs)(JNIEnv *env, jobject self) {
    Player *p = player(env, self);
    advance(p);
    return p->position;
}

JNIEXPORT jdouble JNICALL PLAYER(internalGetDisplayPositionMs)(JNIEnv *env, jobject self) {
    return PLAYER(internalGetPositionMs)(env, self);
}

JNIEXPORT void JNICALL PLAYER(internalSetPositionMs)(JNIEnv *env, jobject self, jdouble ms, jboolean andStop, jboolean sync, jboolean quantum, jboolean wait) {
    Player *p = player(env, self);
    advance(p);
    p->position = ms < 0 ? 0 : ms > p->durationMs ? p->durationMs : ms;
    p->eof = 0;
    if (andStop) p->playing = 0;
}

JNIEXPORT jdouble JNICALL PLAYER(internalGetDurationMs)(JNIEnv *env, jobject self) {
    return player(env, self)->durationMs;
}

JNIEXPORT jboolean JNICALL PLAYER(internalGetLoopOnEOF)(JNIEnv *env, jobject self) {
    return player(env, self)->loopOnEof;
}

JNIEXPORT void JNICALL PLAYER(internalSetLoopOnEOF)(JNIEnv *env, jobject self, jboolean value) {
    player(env, self)->loopOnEof = value;
}

JNIEXPORT jboolean JNICALL PLAYER(internalIsPlaying)(JNIEnv *env, jobject self) {
    Player *p = player(env, self);
    advance(p);
    return p->playing;
}

JNIEXPORT jboolean JNICALL PLAYER(internalEofRecently)(JNIEnv *env, jobject self) {
    Player *p = player(env, self);
    advance(p);
    int eof = p->eof;
    p->eof = 0;
    return eof;
}

JNIEXPORT jdouble JNICALL PLAYER(internalGetTempo)(JNIEnv *env, jobject self) {
    return player(env, self)->tempo;
}

JNIEXPORT void JNICALL PLAYER(internalSetTempo)(JNIEnv *env, jobject self, jdouble tempo) {
    Player *p = player(env, self);
    advance(p);
    p->tempo = tempo > 0 ? tempo : 1.0;
}

JNIEXPORT jint JNICALL PLAYER(internalGetPitchShiftCents)(JNIEnv *env, jobject self) {
    return player(env, self)->cents;
}

JNIEXPORT void JNICALL PLAYER(internalSetPitchShiftCents)(JNIEnv *env, jobject self, jint cents) {
    player(env, self)->cents = cents;
}

JNIEXPORT void JNICALL PLAYER(internalAudioInBackground)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL PLAYER(internalAudioInForeground)(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL PLAYER(internalLoopBetween)(JNIEnv *env, jobject self, jdouble start, jdouble end, jboolean jump, jboolean sync, jshort point, jlong loops, jboolean quantum, jboolean wait) {
    Player *p = player(env, self);
    advance(p);
    p->loopStart = start;
    p->loopEnd = end < 0 || end > p->durationMs ? p->durationMs : end;
    p->looping = 1;
    if (jump) p->position = start;
}

JNIEXPORT void JNICALL PLAYER(internalExitLoop)(JNIEnv *env, jobject self, jboolean sync) {
    Player *p = player(env, self);
    advance(p);
    p->looping = 0;
}

static jfloat floatField(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetFloatField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "F"));
}

static jboolean boolField(JNIEnv *env, jobject o, const char *name) {
    return (*env)->GetBooleanField(env, o, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, o), name, "Z"));
}

/* Peak of each 1/150 s of the file as a byte (0..255 stored offset by -128): from the PCM samples
 * of a WAV file, else from the raw bytes spread over the fixed length. */
static jbyteArray peaks(JNIEnv *env, const unsigned char *b, size_t n) {
    Wav w;
    int wav = parseWav(b, n, &w) && (w.bits == 8 || w.bits == 16) && w.channels > 0;
    double seconds = wav ? w.dataLen / w.byteRate : FIXED_LENGTH_MS / 1000.0;
    size_t count = (size_t) (seconds * PEAKS_PER_SECOND);
    const unsigned char *src = wav ? w.data : b;
    size_t srcLen = wav ? w.dataLen : n, step = wav ? (size_t) (w.bits / 8) : 1;
    jbyte *out = calloc(count ? count : 1, 1);
    for (size_t i = 0; i < count; i++) {
        size_t from = srcLen * i / count, to = srcLen * (i + 1) / count;
        from -= from % step;
        int peak = 0;
        for (size_t j = from; j + step <= to; j += step) {
            int v = step == 2 ? abs((short) u16(src + j)) >> 7 : abs((int) src[j] - 128) << 1;
            if (v > peak) peak = v;
        }
        out[i] = (jbyte) ((peak > 255 ? 255 : peak) - 128);
    }
    jbyteArray result = (*env)->NewByteArray(env, (jsize) count);
    (*env)->SetByteArrayRegion(env, result, 0, (jsize) count, out);
    free(out);
    return result;
}

JNIEXPORT jobject JNICALL Java_com_zallatix_AudioAnalyser_analyse(JNIEnv *env, jobject self, jstring jpath, jint offset, jint length, jobject config) {
    jclass cls = (*env)->FindClass(env, "com/zallatix/AudioAnalysis");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(FI[S[BILjava/lang/String;)V");
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    size_t n = 0;
    unsigned char *b = readFile(path, &n);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (!b || n == 0) {
        free(b);
        return (*env)->NewObject(env, cls, init, 0.0f, 0, NULL, (*env)->NewByteArray(env, 0),
                                 b ? ERROR_EMPTY_FILE : ERROR_FILE_NOT_FOUND,
                                 (*env)->NewStringUTF(env, b ? "empty file" : "file not found"));
    }
    size_t from = offset > 0 && (size_t) offset < n ? (size_t) offset : 0;
    size_t len = length > 0 && from + length <= n ? (size_t) length : n - from;
    /* No tempo detection: the known BPM, else the approximate one, else 120, within the range. */
    float bpm = floatField(env, config, "knownBpm");
    if (bpm <= 0) bpm = floatField(env, config, "aroundBpm");
    if (bpm <= 0) bpm = 120;
    float min = floatField(env, config, "minimumBpm"), max = floatField(env, config, "maximumBpm");
    if (min > 0 && bpm < min) bpm = min;
    if (max > 0 && bpm > max) bpm = max;
    jshortArray notes = boolField(env, config, "extractNotes") ? (*env)->NewShortArray(env, 0) : NULL;
    jobject result = (*env)->NewObject(env, cls, init, bpm, 0, notes, peaks(env, b + from, len), 0, NULL);
    free(b);
    return result;
}
