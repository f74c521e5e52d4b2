/*
 * Runs tasks one at a time on whichever calling thread claims the drain. execute adds a task to
 * the queue b and then calls a. Inside a, only the thread that moves c from null to itself polls
 * and runs tasks in FIFO order until the queue is empty. Other callers return and leave their task
 * to that owner. A Throwable from a task goes to handler a, and d checks that its caller is the
 * current owner.
 */
package i4;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class z1_2 implements Executor {
  public final ConcurrentLinkedQueue b;
  public final AtomicReference c;
  public final Thread.UncaughtExceptionHandler a;

  public z1_2(Thread.UncaughtExceptionHandler a) {
    this.b = new ConcurrentLinkedQueue();
    this.c = new AtomicReference();
    this.a = a;
  }

  public final void a() {
    ConcurrentLinkedQueue queue = this.b;

    while (true) {
      Thread currentThread = Thread.currentThread();

      while (true) {
        AtomicReference drainThread = this.c;
        // The claim also fails when this thread already owns the drain, as when a running task
        // calls execute; the new task then waits for the outer loop instead of running
        // recursively.
        if (drainThread.compareAndSet(null, currentThread)) {
          try {
            while (true) {
              Runnable runnable = (Runnable) queue.poll();
              if (runnable == null) {
                break;
              }

              try {
                runnable.run();
              } catch (Throwable e) {
                this.a.uncaughtException(Thread.currentThread(), e);
              }
            }
          } finally {
            // Ownership is released in finally, so a handler that throws out of the loop does not
            // leave c set.
            drainThread.set(null);
          }

          // Tasks queued while the drain was ending need another pass.
          if (!queue.isEmpty()) {
            break;
          }
          return;
        }

        // Another thread is draining and will run the queued tasks.
        if (drainThread.get() != null) {
          // A null read means the owner released c after the failed claim, so the loop tries to
          // claim again instead of returning.
          return;
        }
      }
    }
  }

  public final void b(Runnable runnable) {
    u0.e_2.k(runnable, "runnable is null");
    this.b.add(runnable);
  }

  public final p0.l_2 c(Runnable runnable, long delay, TimeUnit unit, ScheduledExecutorService service) {
    final y1 task = new y1(runnable);
    ScheduledFuture future = service.schedule(new w1_2(this, task, runnable, 0), delay, unit);
    return new p0.l_2(task, future);
  }

  public final void d() {
    boolean onContext;
    if (Thread.currentThread() == this.c.get()) {
      onContext = true;
    } else {
      onContext = false;
    }

    u0.e_2.p(onContext, "Not called from the SynchronizationContext");
  }

  @Override
  public final void execute(Runnable runnable) {
    this.b(runnable);
    this.a();
  }
}
