package app.tallelor.ui.databinding.lambdas
