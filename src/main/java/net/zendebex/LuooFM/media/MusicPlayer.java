/*
 * Static facade over the player service's AIDL interface. bind starts PlayerService (with
 * startForegroundService on Android O and later), then binds to it, and ServiceBinder stores the
 * connected stub in the shared static field service. Each public call other than bind and unbind
 * first runs ensureServiceBound, directly or via getCurrentSong, and then forwards to the stub if
 * one is set. Until onServiceConnected sets the stub, calls do nothing and return a fallback such
 * as false, 0, -1, null or the empty list. Exceptions from the stub are caught, posted through
 * reportError and not rethrown.
 */
package net.zendebex.LuooFM.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import net.zendebex.LuooFM.IPlayerAidlInterface;
import net.zendebex.LuooFM.LuooApplication;
import net.zendebex.LuooFM.entity.SongItem;
import net.zendebex.LuooFM.enums.PlayMode;
import net.zendebex.LuooFM.service.PlayerService;

public class MusicPlayer {

	/**
	 * Written by ServiceBinder on connect, and cleared on disconnect or when unbind removes the
	 * last binder; while it is null every forwarding call falls back.
	 */
	public static IPlayerAidlInterface service = null;
	/**
	 * Maps each bound Context to its ServiceBinder so unbind can find it; the weak keys let an
	 * entry drop once its Context is garbage collected.
	 */
	private static final WeakHashMap<Context, ServiceBinder> binders;
	/**
	 * One shared list instance, returned by getPlayList whenever no stub answers or the call
	 * fails.
	 */
	private static final List<SongItem> emptyPlaylist = new ArrayList<>();

	static {
		binders = new WeakHashMap<>();
	}

	/**
	 * Not instantiable; all access is through the static members.
	 */
	private MusicPlayer() {
    }

	@DebugLog
	public static final ServiceToken bind(Context context,
                                          ServiceConnection conn) {
        // The service is started before binding, so it keeps running after the binding ends;
        // Android O and later require startForegroundService for this start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, PlayerService.class));
        } else {
            context.startService(new Intent(context, PlayerService.class));
        }

        ServiceBinder binder = new ServiceBinder(conn,
				context.getApplicationContext());
		ServiceToken token = null;
		// The binder is registered and a token created only when bindService succeeds; otherwise
		// bind returns null, which unbind treats as a no-op.
		if (context.bindService(new Intent().setClass(context,
				PlayerService.class), binder, 8)) {
			// Keyed by the caller's context, so a second bind from the same context replaces that
			// context's earlier entry in the map.
			binders.put(context, binder);
			token = new ServiceToken(context);
		}
		return token;
	}

    public static void unbind(ServiceToken token) {
        if (token == null) {
            return;
        }

        Context ctx = token.context;
        // The entry is removed before unbinding, so a second unbind with the same token finds
        // nothing and returns early.
        ServiceBinder sb = binders.remove(ctx);
        if (sb == null) {
            return;
        }

        ctx.unbindService(sb);
        // The stub is cleared only when no registered binder remains, because other contexts may
        // still be bound to it.
        if (!binders.isEmpty()) {
            return;
        }

        service = null;
	}

	public static void next() {
		ensureServiceBound();
		try {
            if (service != null) {
                service.next();
            }
		} catch (Exception e) {
            try {
                reportError(e);
            } catch (Exception ignore) {
            }
		}
	}

	public static void previous() {
		ensureServiceBound();
		try {
            if (service != null) {
                service.previous();
            }
		} catch (Exception e) {
            try {
                reportError(e);
            } catch (Exception ignore) {
            }
		}
	}

	/**
	 * Reads the remote play state, then sends pause or play; both remote calls share one try
	 * block.
	 */
	public static void togglePlayPause() {
		ensureServiceBound();
		try {
            if (service != null) {
                if (service.isPlaying()) {
                    service.pause();
                } else {
                    service.play();
                }
            }
		} catch (Exception e) {
            try {
                reportError(e);
            } catch (Exception ignore) {
            }
		}
	}

	/**
	 * pause is sent only when the service reports playing, so an idle player receives just the
	 * isPlaying query.
	 */
	@DebugLog
	public static void pause() {
		ensureServiceBound();
		try {
            if (service != null) {
                if (service.isPlaying()) {
                    service.pause();
                }
            }
		} catch (Exception e) {
            try {
                reportError(e);
            } catch (Exception ignore) {
            }
		}
	}

	/**
	 * Returns false both when no stub is bound and when the call fails, so false does not prove
	 * playback has stopped.
	 */
	public static final boolean isPlaying() {
		ensureServiceBound();
		if (service != null) {
			try {
				return service.isPlaying();
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
				}
			}
		}
		return false;
	}

	/**
	 * Falls back to 0 when no stub answers or the remote call throws.
	 */
	public static final int getPlayMode() {
		ensureServiceBound();
		if (service != null) {
			try {
				return service.getPlayMode();
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
				}
			}
		}
		return 0;
	}

	/**
	 * A failed call logs both messages before returning null, while a null returned by the service
	 * itself comes back without logging.
	 */
	public static final SongItem getCurrentSong() {
		ensureServiceBound();
		if (service != null) {
			try {
				return service.getCurrentSong();
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
				}
				Logger.d((Object) "getCurrentSong  error");
			}
		}
		Logger.d((Object) "getCurrentSong  null");
		return null;
	}

	/**
	 * No current song maps to -1, otherwise the song's getMaxId(); for example, with no stub bound
	 * the result is -1.
	 */
	public static final long getCurrentSongId() {
		SongItem songItem = getCurrentSong();
		return songItem != null ? songItem.getMaxId() : -1;
	}

	public static final List<SongItem> getPlayList() {
		ensureServiceBound();
		try {
            if (service != null) {
                return service.getPlayList();
            }
		} catch (Exception e) {
            try {
                reportError(e);
            } catch (Exception ignore) {
            }
		}

		return emptyPlaylist;
	}

	/**
	 * Replaces the service's playlist; the overload below passes its index to setPlayListFrom
	 * instead.
	 */
	public static final void setPlayList(List<SongItem> songItems) {
		ensureServiceBound();
		try {
            if (service != null) {
                service.setPlayList(songItems);
            }
		} catch (Exception e) {
            try {
                reportError(e);
            } catch (Exception ignore) {
            }
		}
	}

	public static final void setPlayList(List<SongItem> songItems,
                                         int index) {
		ensureServiceBound();
		try {
            if (service != null) {
                service.setPlayListFrom(songItems, index);
            }
		} catch (Exception e) {
            try {
                reportError(e);
            } catch (Exception ignore) {
            }
		}
	}

	/**
	 * Forwards to the stub's seek, not to its seekTo; seekTo(long) is the call playSongById makes
	 * with a song id.
	 */
	public static void seekTo(int position) {
		ensureServiceBound();
		if (service != null) {
			try {
				service.seek(position);
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
	}

	public static void addSong(SongItem songItem) {
		ensureServiceBound();
		try {
            if (service != null) {
                service.addSong(songItem);
            }
		} catch (Exception e) {
            try {
                reportError(e);
            } catch (Exception ignore) {
            }
		}
	}

	public static void play() {
		ensureServiceBound();
		try {
            if (service != null) {
                service.play();
            }
		} catch (Exception e) {
            try {
                reportError(e);
            } catch (Exception ignore) {
            }
		}
	}

	/**
	 * clearCurrentList is passed straight through; this class applies no playlist logic of its
	 * own.
	 */
	public static void playSong(SongItem songItem,
                               final boolean clearCurrentList) {
		ensureServiceBound();
		if (service != null) {
			try {
				service.playSong(songItem, clearCurrentList);
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
	}

	public static final void reloadUser() {
		ensureServiceBound();
		if (service != null) {
			try {
				service.reloadUser();
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
	}

	public static final void stopService() {
		ensureServiceBound();
		if (service != null) {
			try {
				service.stopService();
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
	}

	public static final void setPlayMode(@PlayMode int mode) {
		ensureServiceBound();
		if (service != null) {
			try {
				service.setPlayMode(mode);
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
	}

	public static final boolean isPreparing() {
		ensureServiceBound();
		if (service != null) {
			try {
				return service.isPreparing();
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
		return false;
	}

	/**
	 * -1 is the fallback when no stub answers or the call fails.
	 */
	public static final int getCurrentIndex() {
		ensureServiceBound();
		if (service != null) {
			try {
				return service.getCurrentIndex();
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
		return -1;
	}

	@DebugLog
	public static final void playAtIndex(int index) {
		ensureServiceBound();
		if (service != null) {
			try {
				service.playAtIndex(index);
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
	}

	/**
	 * Falls back to 0, unlike getPosition, which falls back to -1L.
	 */
	public static final int getCurrentPosition() {
		ensureServiceBound();
		if (service != null) {
			try {
				return service.getCurrentPosition();
			} catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
		return 0;
	}

	/**
	 * Sends the song id to the stub's seekTo(long); unlike most methods here, it logs the
	 * exception before reporting it.
	 */
	@DebugLog
	public static void playSongById(long id) {
		ensureServiceBound();
		if (service != null) {
			try {
				service.seekTo(id);
			} catch (Exception e) {
                Logger.d(e);
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
	}

	/**
	 * Falls back to -1L when unbound or on failure, and logs the exception before reporting it.
	 */
	@DebugLog
	public static long getPosition() {
		ensureServiceBound();
		if (service != null) {
			try {
				return service.getPosition();
			} catch (Exception e) {
                Logger.d(e);
                try {
                    reportError(e);
                } catch (Exception ignore) {
                }
			}
		}
		return -1L;
	}

    /**
     * addSuppressed is guarded by API 19, the Android level where Throwable provides it; the
     * exception is then posted to CrashReport as a caught exception. Callers wrap this method in
     * their own try, so a failure while reporting is swallowed as well.
     */
    private static void reportError(Exception e) {
        if (Build.VERSION.SDK_INT >= 19) {
            e.addSuppressed(new Throwable("luoo error ignore"));
        }
        CrashReport.postCatchedException(e);
    }

    /**
     * Connection wrapper that stores the stub in MusicPlayer.service before forwarding to the
     * caller's connection, so the caller's onServiceConnected can already use the static calls.
     */
    public final static class ServiceBinder implements ServiceConnection {
		private final ServiceConnection connection;
		private final Context context;

		public ServiceBinder(ServiceConnection connection, Context context) {
			this.connection = connection;
			this.context = context;
		}

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			MusicPlayer.service = IPlayerAidlInterface.Stub.asInterface(service);

			if (this.connection != null) {
				this.connection.onServiceConnected(className, service);
			}
		}

		/**
		 * The caller is notified before service is cleared, so during its callback the old stub is
		 * still set.
		 */
		@Override
		public void onServiceDisconnected(ComponentName className) {
			if (this.connection != null) {
				this.connection.onServiceDisconnected(className);
			}

			service = null;
		}
	}

    /**
     * Handle returned by a successful bind; unbind uses its context to find and remove the
     * matching ServiceBinder.
     */
    public final static class ServiceToken {
		public Context context;

		public ServiceToken(Context paramContext) {
			this.context = paramContext;
		}
	}

    /**
     * Forwards the ready flag to the stub; since nothing is returned, with no stub bound the call
     * simply does nothing.
     */
    public static void setReady(boolean ready) {
        ensureServiceBound();
        if (service != null) {
            try {
                service.setReady(ready);
            } catch (Exception e) {
                try {
                    reportError(e);
                } catch (Exception ignore) {}
            }
        }
    }

    /**
     * Asks the application to bind again when there is no stub or its binder is no longer alive. A
     * dead stub is not cleared here, so the forwarding call that follows still goes to it and any
     * exception is caught there. A fresh stub arrives only through a later onServiceConnected.
     */
    private static void ensureServiceBound() {
        if (service == null) {
            LuooApplication.getInstance().bindMusicService();
        } else {
            IBinder binder = service.asBinder();
            if (binder == null || !binder.isBinderAlive()) {
                LuooApplication.getInstance().bindMusicService();
            }
        }
    }
}
