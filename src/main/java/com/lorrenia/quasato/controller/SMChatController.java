/*
 * Controls a chat audio service, keeping the chosen settings in a RecordState and forwarding each
 * one to the service. startRecording builds fresh SMRecordParams and calls prepare once per start.
 * Background music, volume, mute and push type calls go straight to the service. playFileAndListen
 * registers a weakly referenced callback that posts events to a dedicated handler thread, where a
 * type-1 event calls ChatEndListener.onChatEnd and an error calls onLog. destroy stops recording
 * and quits that thread. It then waits on a separate thread before destroying the service and
 * nulling the field, after which every null-checked call does nothing.
 */
package com.lorrenia.quasato.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.media_service.SMAudioService;
import com.lorrenia.quasato.audio.media_service.SMChatAudioServiceImpl;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class SMChatController {
   /**
    * Companion declares no members, and its constructor is private; this field is the only
    * instance the shown code makes.
    */
   public static final SMChatController.Companion Companion = new SMChatController.Companion();
   private SMChatAudioServiceImpl audioService = new SMChatAudioServiceImpl();
   /**
    * Holds the record state codes, the current SMRecordParams, the chosen effect and the volume
    * map.
    */
   private final RecordState state = new RecordState();
   private final HandlerThread handlerThread;
   /**
    * Bound to the "audio-push-thread" looper, so posted listener calls run on that thread rather
    * than the thread that delivered the audio callback.
    */
   private final Handler handler;
   private SMChatController.ChatEndListener chatEndListener;
   /**
    * The callback is built once and holds this controller only weakly, so the service keeping it
    * does not keep the controller alive.
    */
   private final ChatAudioCallback callback = new ChatAudioCallback(this);

   public final void startRecording(Context context, SystemAudioInfo systemAudioInfo, double latency) {
      RecordState recordState = this.state;
      // State 1 marks a started recording. A second call while it is 1 returns at once, so prepare
      // is not repeated.
      if(recordState == null || recordState.getRecordState() != 1) {
         recordState = this.state;
         if(recordState != null) {
            recordState.setRecordState(1);
         }

         recordState = this.state;
         if(recordState != null) {
            recordState.setRecordVoiceState(1);
         }

         recordState = this.state;
         if(recordState != null) {
            // Each start replaces the previous parameters with a new object from
            // SMRecordParams.create().
            recordState.mRecordParams = SMRecordParams.create();
         }

         recordState = this.state;
         SMRecordParams recordParams;
         if(recordState != null) {
            recordParams = recordState.mRecordParams;
            if(recordParams != null) {
               recordParams.setSupportVideoCall(true);
            }
         }

         recordState = this.state;
         if(recordState != null) {
            recordParams = recordState.mRecordParams;
            if(recordParams != null) {
               recordParams.setLatencyAdjust(latency);
               // Sample rate and buffer size are copied only when systemAudioInfo is non-null.
               // Otherwise they keep whatever create() set.
               if(systemAudioInfo != null) {
                  int sampleRate = systemAudioInfo.getSampleRate();
                  recordParams.setSampleRate(sampleRate);
               }

               if(systemAudioInfo != null) {
                  int bufferSize = systemAudioInfo.getBufferSize();
                  recordParams.setBuffersize(bufferSize);
               }

               // The channel count is fixed at 2, and the file path, output name and output
               // directory fields are all set to "".
               recordParams.setChannelCount(2);
               recordParams.setFileApath("");
               recordParams.setFileBpath("");
               recordParams.setFileCpath("");
               recordParams.setOutputName("");
               recordParams.setOutputDir("");
            }
         }

         if(this.audioService != null) {
            SMChatAudioServiceImpl service = this.audioService;
            if(service != null) {
               RecordState currentState = this.state;
               if(currentState != null) {
                  recordParams = currentState.mRecordParams;
               } else {
                  recordParams = null;
               }

               // The service is prepared with the parameters just built. Passing null is only
               // possible if state were null.
               service.prepare(recordParams);
            }
         }

      }
   }

   private final void stopRecording() {
      RecordState recordState = this.state;
      // Only when isRecording() is true does the state move to 4 and the service stop. This is
      // reached only from destroy.
      if(recordState != null && recordState.isRecording()) {
         recordState = this.state;
         recordState.setRecordState(4);
         if(this.audioService != null) {
            SMChatAudioServiceImpl service = this.audioService;
            if(service != null) {
               service.stopRecording();
            }
         }

      }
   }

   public final void setChatEndListener(SMChatController.ChatEndListener chatEndListener) {
      this.chatEndListener = chatEndListener;
   }

   public final void setEffectType(EffectType effectType) {
      RecordState recordState = this.state;
      if(recordState != null) {
         // The effect is remembered in state first, then applied to the service.
         recordState.effectType = effectType;
      }

      if(this.audioService != null) {
         SMChatAudioServiceImpl service = this.audioService;
         if(service != null) {
            service.selectEffect(effectType);
         }
      }

   }

   public final void setSoundVolume(int type, int present) {
      RecordState recordState = this.state;
      if(recordState != null) {
         HashMap<Integer, Integer> volumeMap = recordState.volumeMap;
         if(volumeMap != null) {
            // The map keeps the last value per type; a repeated type overwrites the earlier value.
            volumeMap.put(type, present);
         }
      }

      if(this.audioService != null) {
         SMChatAudioServiceImpl service = this.audioService;
         if(service != null) {
            service.setVolume(type, present);
         }
      }

   }

   public final void setVoiceVolume(int present) {
      SMChatAudioServiceImpl service = this.audioService;
      if(service != null) {
         // This value goes to the service's background volume.
         service.setBackgroundVolume(present);
      }

   }

   public final void stop() {
      SMChatAudioServiceImpl service = this.audioService;
      if(service != null) {
         service.stopBackgroundMusic();
      }

   }

   public final void pause() {
      SMChatAudioServiceImpl service = this.audioService;
      if(service != null) {
         service.pauseBackgroundMusic();
      }

   }

   public final void resume() {
      SMChatAudioServiceImpl service = this.audioService;
      if(service != null) {
         service.resumeBackgroundMusic();
      }

   }

   public final int getPlayState() {
      SMChatAudioServiceImpl service = this.audioService;
      int isPlaying;
      // The result is 0 once destroy has nulled the service.
      if(service != null) {
         isPlaying = service.isBackgroundMusicPlaying();
      } else {
         isPlaying = 0;
      }

      return isPlaying;
   }

   public final void setMute(int mute) {
      SMChatAudioServiceImpl service = this.audioService;
      if(service != null) {
         service.setVoiceMute2(mute);
      }

   }

   public final void setSoundType(int type) {
      if(this.audioService != null) {
         SMChatAudioServiceImpl service = this.audioService;
         if(service != null) {
            service.setPushStreamType(type);
         }
      }

   }

   public final void destroy() {
      LogUtils2.info("SMChatController", "destroy");
      // Recording stops first. Quitting the handler thread next means callbacks that are still
      // pending or posted later no longer reach the listener.
      this.stopRecording();
      this.handlerThread.quit();
      final Thread currentThread = Thread.currentThread();
      // 在后台线程中等待当前线程后再释放音频服务
      (new Thread(new Runnable() {
         @Override
         public final void run() {
            try {
               // This waits for the thread that called destroy to finish, for at most 500 ms, then
               // waits 100 ms more. An interruption is printed and the wait moves on.
               currentThread.join(500L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }

            try {
               Thread.sleep(100L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }

            if(SMChatController.this.audioService != null) {
               SMChatAudioServiceImpl service = SMChatController.this.audioService;
               if(service != null) {
                  service.destroy();
               }

               // Clearing the field makes every later controller call skip the service through its
               // null check.
               SMChatController.this.audioService = null;
            }

         }
      })).start();
   }

   public final void playFile(String filePath) {
      SMChatAudioServiceImpl service = this.audioService;
      if(service != null) {
         service.playEffect(filePath);
      }

   }

   public final void playFileAndListen(String filePath) {
      SMChatAudioServiceImpl service = this.audioService;
      if(service != null) {
         // The callback is added before playback starts so events from this playback reach it. It
         // removes itself on the first event with soundType 2.
         service.addCallback(this.callback);
         service.playMusic(filePath);
      }

   }

   public SMChatController() {
      handlerThread = new HandlerThread("audio-push-thread");
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper());
   }

   public interface ChatEndListener {
      void onChatEnd();

      void onLog(String log);
   }

   public static final class Companion {
      private Companion() {
      }
   }

   /**
    * Static with a weak reference, so it can outlive the controller without pinning it. Each
    * handler re-reads the reference before acting.
    */
   private static final class ChatAudioCallback implements SMAudioService.AudioServiceCallback {
      private final WeakReference<SMChatController> controllerRef;

      @Override
      public void onJniCallback(final int type, int soundType) {
         LogUtils2.debug("SMChatController", " callback type:" + type + " soundType:" + soundType);
         // Only soundType 2 events do anything beyond the debug log.
         if(soundType == 2) {
            final SMChatController controller = this.controllerRef.get();
            if(controller != null) {
               SMChatAudioServiceImpl service = controller.audioService;
               if(service != null) {
                  // The callback unregisters on the first soundType 2 event, so later events from
                  // the service no longer reach it.
                  service.removeCallback(this);
               }
            }

            if(controller != null) {
               Handler controllerHandler = controller.handler;
               if(controllerHandler != null) {
                  controllerHandler.post(new Runnable() {
                     @Override
                     public final void run() {
                        // The controller is looked up again because it may have been collected
                        // between the post and this run.
                        SMChatController current = ChatAudioCallback.this.controllerRef.get();
                        if(current != null) {
                           switch(type) {
                           // Type 1 means the chat ended and notifies the listener. Other types
                           // are ignored.
                           case 1:
                              if(current.chatEndListener != null) {
                                 ChatEndListener listener = current.chatEndListener;
                                 if(listener != null) {
                                    listener.onChatEnd();
                                 }
                              }
                              break;
                           default:
                              break;
                           }
                        }

                     }
                  });
               }
            }
         }

      }

      @Override
      public void onErrorCallBack(final String log) {
         // Errors are forwarded whatever their source and do not unregister the callback.
         SMChatController controller = this.controllerRef.get();
         if(controller != null) {
            Handler controllerHandler = controller.handler;
            if(controllerHandler != null) {
               controllerHandler.post(new Runnable() {
                  @Override
                  public final void run() {
                     SMChatController current = ChatAudioCallback.this.controllerRef.get();
                     if(current != null && current.chatEndListener != null) {
                        ChatEndListener listener = current.chatEndListener;
                        if(listener != null) {
                           listener.onLog(log);
                        }
                     }

                  }
               });
            }
         }

      }

      public ChatAudioCallback(SMChatController controller) {
         this.controllerRef = new WeakReference<>(controller);
      }
   }
}
