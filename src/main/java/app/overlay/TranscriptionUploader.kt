/*
 * Turns a stored recording into a DeliveryResult. transcribe cuts audio longer than one piece at a
 * quiet nearby spot. It then either finishes a single fresh piece through the live
 * DictationSession, falling back to one whole upload, or uploads the pieces one at a time from
 * piecesDone. After each piece it saves progress, and it returns any text gathered even if a later
 * piece fails. upload runs DeliveryTask on a new thread named fol-upload.
 */
package app.overlay

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import app.api.DeliveryResult
import app.api.DictationSession
import app.api.Failed
import app.api.FolApi
import app.api.Text
import app.api.Transcript
import app.audio.AudioCodec
import app.dictation.DictationUtils
import app.stats.LambdaDispatcher
import app.stats.RecordingStore
import app.stats.SessionStore
import app.stats.SettingsStore
import app.text.WordUtils
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

object TranscriptionUploader {
  @Throws(
    PackageManager.NameNotFoundException::class,
    IOException::class,
    InterruptedException::class,
  )
  /**
   * This blocks the calling thread on file reads, on the session latches and on uploads; piece
   * progress is reported as (pieces done, total).
   */
  fun transcribe(
    context: Context,
    store: RecordingStore,
    key: String,
    session: DictationSession?,
    speechMs: Int,
    progress: (Any?, Any?) -> Unit,
  ): DeliveryResult {
    val entry = store.find(key)
    if (entry == null) return Failed("There is nothing left to send.", false)
    val sessionStore = SessionStore(context)
    val settings = SettingsStore(context)
    val versionName = context.packageManager.
      getPackageInfo(context.packageName, 0).versionName ?: "0"
    // The hour of the day, 0–23.
    val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
    val totalBytes = entry.pcmBytes
    // An empty recording succeeds with an empty transcript and no server call, after any live
    // session is cancelled.
    if (totalBytes == 0L) {
      session?.cancel()
      return Text(Transcript(""))
    } else {
      var start = 0L
      val ranges = ArrayList<LongRange>()
      // Long recordings are cut into pieces; each cut moves to the quietest stretch in the last fifth of its piece.
      while (totalBytes - start > 5440000L) {
        // A piece is at most 5,440,000 bytes, which is 170 s at the 32,000 bytes per second this
        // method uses for bytesSent.
        var end = start + 5440000L
        // For a full piece starting at 0 this gives 4,352,000, so the quiet spot is sought only in
        // the last 1,088,000 bytes.
        val max = Math.max(start, end - (end - start) / 5)
        val sampleBytes = 2L
        val searchFrom = max - max % sampleBytes
        // At least two 6,400-byte windows must fit; otherwise the cut stays at the hard limit.
        if (end - searchFrom > 12800L) {
          val pcm = store.readBytes(key, searchFrom, end)
          var quietest = Double.MAX_VALUE
          var offset = 0
          while (true) {
            // Windows are 6,400 bytes long and start every 3,200 bytes, so neighbouring windows
            // overlap by half.
            val windowEnd = offset + 6400
            if (windowEnd > pcm.size) {
              break
            }
            var energy = 0.0
            var pos = offset
            while (true) {
              val next = pos + 1
              if (next >= windowEnd) {
                break
              }
              // Each sample is a little-endian signed 16-bit value: pcm[pos] is the low byte and
              // pcm[next] the high one. Because pos moves 16 bytes, only every eighth sample is
              // summed.
              val sample = (((pcm[next].toInt() shl 8) or (pcm[pos].toInt() and 0xff)).
                toShort()).toDouble()
              energy += sample * sample
              pos += 16
            }
            if (energy < quietest) {
              // The cut lands in the middle of the quietest window, and strict < keeps the
              // earliest of equal minima. For example, offset 9,600 gives end = searchFrom +
              // 12,800.
              end = searchFrom + offset + 3200
              quietest = energy
            }
            offset += 3200
          }
          end -= end % sampleBytes
        }
        ranges.add(start..<end)
        start = end
      }
      // The remainder becomes the last piece, so a recording of at most 5,440,000 bytes yields
      // exactly one range.
      if (start < totalBytes) {
        ranges.add(start..<totalBytes)
      }
      // The live session is used only for a single-piece recording with no pieces already done.
      if (ranges.size == 1 && entry.piecesDone == 0) {
        val transcript: Transcript? = run commit@{
          if (session == null) return@commit null
          val waitMs: Long
          synchronized(session.lock) {
            if (session.failure != null) return@commit null
            val message = buildJsonObject {
              put("type", "commit")
              put("speechMs", speechMs)
            }
            // pendingCommit is always recorded. The commit is sent here only if the session is
            // ready and none has gone out yet, and commitSent prevents a second send.
            session.pendingCommit = message
            if (session.ready && !session.commitSent) {
              session.commitSent = true
              session.flushAudio()
              session.socket?.send(message.toString())
            }
            // For example, 60 s sent gives minWait 14 s and longWait 32 s, so waitMs is 32,000
            // with a secondStage and 14,000 without.
            val seconds = session.bytesSent / 32000.0
            val minWait = Math.min(20.0, 0.1 * seconds + 8.0)
            val longWait = Math.min(32.0, seconds * 0.7 + 12.0)
            waitMs = ((if (session.secondStage != null) Math.max(minWait, longWait) else minWait) * 1000).toLong()
          }
          val unit = TimeUnit.MILLISECONDS
          // Ready gets one second; if the session is still not ready it is finished with a
          // message, but the done wait below still runs.
          if (!session.readyLatch.await(1000L, unit)) {
            synchronized(session.lock) {
              if (!session.ready) {
                session.finish("the server never said ready")
              }
            }
          }
          if (!session.doneLatch.await(waitMs, unit)) {
            synchronized(session.lock) {
              session.finish("no answer in time")
            }
          }
          synchronized(session.lock) {
            if (session.failure == null) session.transcript else null
          }
        }
        if (session != null && transcript == null) {
          session.close()
        }
        var failure: DeliveryResult? = null
        if (session != null) {
          val error = session.error
          if (error != null) {
            val code = error.first
            val message = error.second
            // limitError gets the first chance to map the code and message, and an empty message
            // falls back to a generic text.
            failure = FolApi.limitError(code, message)
            if (failure == null) {
              failure = Failed(if (message.isEmpty()) {
                "Fol could not transcribe that." } else message, false)
            }
          }
        }
        if (transcript != null) {
          return Text(transcript)
        }
        if (failure == null) {
          // With no session error, which includes the case of no session at all, the whole
          // recording is encoded and sent as one request.
          return FolApi.retryOnExpiredAuth(
            session = sessionStore,
            versionName = versionName,
            accepts = LambdaDispatcher(22),
            fetch =
              TranscribeTask(
                entry,
                settings,
                context,
                AudioCodec.encode(store.readBytes(key, 0L, entry.pcmBytes)),
                versionName,
                hour,
              ),
          ) as DeliveryResult
        } else {
          return failure
        }
      }
      session?.cancel()
      // Text saved by earlier calls stays in front of the new pieces' text.
      val earlierText = entry.text?.
        takeIf { it.isNotEmpty() }
      val previousWords =
        if (earlierText != null) {
          WordUtils.splitWords(earlierText)
        } else {
          emptyList()
        }
      val send = SendFunction(sessionStore, versionName, entry, settings, context, hour)
      // This resumes after the pieces already done; if piecesDone is at least the piece count,
      // nothing is sent and only the earlier text is returned.
      var index = entry.piecesDone
      val count = ranges.size
      val words = ArrayList<String>()
      var first: Text? = null
      val sent: SentChunk
      while (true) {
        if (index >= count) {
          sent = SentChunk(words, count, null, first)
          break
        }
        // Ranges hold an inclusive last, so last + 1 is the exclusive end for readBytes.
        val result = send(AudioCodec.encode(store.readBytes(key, ranges[index].first, ranges[index].last + 1L)))
        // The first non-Text result stops the loop, and later pieces are not tried.
        if (result !is Text) {
          sent = SentChunk(words, index, result, first)
          break
        }
        if (first == null) {
          first = result
        }
        words.add(result.result.text)
        index++
        store.updateProgress(key, index, DictationUtils.joinWords(previousWords + words.toList()))
        progress.invoke(index, ranges.size)
      }
      val joinedText = DictationUtils.joinWords(previousWords + sent.words)
      val firstText = sent.first
      val full: Transcript
      val firstResult = firstText?.result
      if (firstText != null && firstResult != null) {
        // Metadata comes from the first piece sent in this call; pieces from earlier calls
        // contribute only text.
        full = Transcript(joinedText, firstResult.provider, firstResult.inferenceMs, firstResult.totalMs, firstResult.outcome, firstResult.shaped, firstResult.heardAll, firstResult.heardOthers, firstResult.heardMine, null)
      } else {
        full = Transcript(joinedText)
      }
      val failure = sent.failure
      if (failure == null) {
        return Text(full)
      } else if (joinedText.length > 0) {
        return Text(full, true)
      } else {
        return failure
      }
    }
  }

  fun upload(
    context: Context,
    key: String,
    callback: (Any?) -> Any?,
  ) {
    // The application context keeps the thread from holding an Activity, and two of the callbacks
    // passed are no-ops.
    Thread(DeliveryTask(context.applicationContext, key, null, 0, Handler(Looper.getMainLooper()),
      {}, { _, _ -> }, callback),
      "fol-upload"
    ).
      start()
  }
}
