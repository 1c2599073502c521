package app.tallelor.viewmodels.dialog.loopTrainer
