/*
 * Runs a Work job on a SwingWorker background thread, forwards its progress percentages to a busy
 * indicator, and hands the failure flag, messages and result to a delegate when it ends. The
 * indicator is set busy on construction and cleared in done.
 */
package nfa035.workers;

import java.util.concurrent.ExecutionException;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import nfa035.interfaces.Work;

import org.qenherkhopeshef.guiFramework.busy.BusyInterface;

/**
 * Adapte l'interface Work pour un Swingworker, ajoute un observer pour l'avancement
 */
public class RenduWorkerAdapter<RESULTAT> extends SwingWorker<RESULTAT, Void> {
	private static final Logger logger = Logger.getLogger("nfa035.workers");
	private Work<RESULTAT> work;
	private BusyInterface busyInterface;
	private WorkFinishDelegate<RESULTAT> workFinishDelegate;

	public RenduWorkerAdapter(Work<RESULTAT> work, BusyInterface busyInterface, WorkFinishDelegate<RESULTAT> workFinishDelegate) {
		this.work = work;
		DelegatingProgressListener progressListener = new DelegatingProgressListener();
		// The listener is installed before execution, so every progress report from executer
		// reaches the indicator.
		work.setProgressListener(progressListener);
		this.workFinishDelegate = workFinishDelegate;
		
		this.busyInterface = busyInterface;
		busyInterface.setBuzy(true);
	}

	@Override
	protected RESULTAT doInBackground() throws Exception {
		return work.executer();
	}

	@Override
	protected void done() {
		// done runs on the event dispatch thread after doInBackground ends.
		busyInterface.setBuzy(false);
		try {
			logger.fine("fin normale");
			// get rethrows a failure from executer as ExecutionException; both error paths report
			// failure with a null result.
			workFinishDelegate.gotResult(work.estEchec(), work.getMessages(), get());
		} catch (InterruptedException e) {
			logger.fine("Interrupted exception");
			e.printStackTrace();
			workFinishDelegate.gotResult(true, work.getMessages(), null);
		} catch (ExecutionException e) {
			logger.fine("execution exception");
			e.printStackTrace();
			workFinishDelegate.gotResult(true, work.getMessages(), null);
		}
	}

	private class DelegatingProgressListener implements Work.ProgressListener {
		@Override
		public void setProgress(final int percent) {
			// Swing updates belong on the event thread, not the worker thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					busyInterface.setAdvance(percent);
				}
			});
		}
		
	}

}
