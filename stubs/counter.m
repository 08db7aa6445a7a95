% Example configuration file of an HDL black-box (made for the stand-in, see README):
% a loadable counter in VHDL. The MATLAB stand-in runs its add_* lines on the block's settings.
function cfg = counter(cfg)
cfg.FileSett.add_sett('VHDL');
cfg.FileSett.add_sett('93');
cfg.FileSett.add_sett('counter');
cfg.FileSett.add_param('W', '8', 'INTEGER');
cfg.FileSett.add_param('STEP', '1', 'INTEGER');
cfg.FileSett.add_param('TPD', '10 ns', 'TIME');
cfg.FileSett.add_param('TAPS', '(1,2)', 'INTEGER_VECTOR');
cfg.FileSett.add_port(0, 'clk', 1, 'std_logic');
cfg.FileSett.add_port(0, 'ce', 1, 'std_logic');
cfg.FileSett.add_port(0, 'rst', 1, 'std_logic');
cfg.FileSett.add_port(0, 'load', 1, 'std_logic');
cfg.FileSett.add_port(0, 'din', 8, 'std_logic_vector(W-1 downto 0)');
cfg.FileSett.add_port(1, 'q', 8, 'std_logic_vector(W-1 downto 0)');
cfg.FileSett.add_port(1, 'ovf', 1, 'std_logic');
cfg.FileSett.add_file('counter.vhd');
